package pearl.photo.slidelock;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings screen for the password that the lock screen asks for, stored as "SET_PWD". An empty
 * password means the lock screen asks for none.
 */
public class SettingPwdPage extends AppCompatActivity {

	SharedPreferences sharedPrefs;
	EditText edtPwd, edtPwdConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_pwd);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		TextView txtTitle = findViewById(R.id.txtNavText);
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "FONT1.TTF"));

		edtPwd = findViewById(R.id.edtPwd);
		edtPwdConfirm = findViewById(R.id.edtPwdConfirm);

		// Save stores the password only when both fields match; otherwise nothing is stored and
		// the page stays open.
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = edtPwd.getText().toString();
				if (!pwd.equals(edtPwdConfirm.getText().toString())) {
					Toast.makeText(SettingPwdPage.this, "The passwords differ", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("SET_PWD", pwd);
				editor.commit();
				finish();
			}
		});
	}
}
