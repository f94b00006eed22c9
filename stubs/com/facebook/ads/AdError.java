// Stand-in for Facebook Audience Network's error.
package com.facebook.ads;

public class AdError {
}
