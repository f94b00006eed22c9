package pearl.photo.slidelock;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Settings screen for the name that the lock screen shows, stored as "SET_NAME".
 */
public class SettingNamePage extends AppCompatActivity {

	SharedPreferences sharedPrefs;
	EditText edtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_name);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		TextView txtTitle = findViewById(R.id.txtNavText);
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FONT1.TTF"));

		edtName = findViewById(R.id.edtName);
		edtName.setText(sharedPrefs.getString("SET_NAME", ""));

		// Save stores the name without surrounding spaces, commits at once and closes the page.
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("SET_NAME", edtName.getText().toString().trim());
				editor.commit();
				finish();
			}
		});
	}
}
