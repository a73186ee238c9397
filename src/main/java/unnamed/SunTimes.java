package unnamed;

/**
 * Computes sunrise and sunset for a time and location using the sunrise-equation steps (mean
 * anomaly, center, ecliptic longitude, transit, declination, hour angle). It stores both times
 * with a flag saying whether the sun is up at that time.
 */
public final class SunTimes {

	public static SunTimes instance;

	/**
	 * Like sunriseMillis, this holds epoch milliseconds, or -1 when the sun does not cross the
	 * altitude threshold that day.
	 */
	public long sunsetMillis;

	public long sunriseMillis;

	// 0 while the sun is up, 1 otherwise
	public int state;

	public final void calculate(long time, double latitude, double longitude) {
		// The time becomes fractional days from the fixed epoch that the results add back at the
		// end, at 8.64E07 ms per day.
		float daysSince2000 = (time - 946728000000L) / 8.64E07F;
		float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
		double anomaly = meanAnomaly;
		double center = TextUtil.addSine(2.0F * meanAnomaly, 0.00034906598739326, TextUtil.addSine(anomaly, 0.03341960161924362, anomaly));
		double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center + 1.796593063 + 3.141592653589793;
		double longitudeOffset = -longitude / 360.0;
		double transit = TextUtil.addSine(anomaly, 0.0053, Math.round(daysSince2000 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset);
		double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transit;
		double sinLongitude = Math.sin(eclipticLongitude);
		double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
		double latitudeRadians = 0.01745329238474369 * latitude;
		double sinAltitude = Math.sin(-0.10471975803375244);
		double sinLatitude = Math.sin(latitudeRadians);
		double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
		double cosLatitude = Math.cos(latitudeRadians);
		double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
		// A cosine outside (-1, 1) means no crossing: 1 or more means the sun stays below the
		// threshold (state 1), and -1 or less means it stays above (state 0).
		if(cosHourAngle >= 1.0) {
			this.state = 1;
			this.sunsetMillis = -1L;
			this.sunriseMillis = -1L;
			return;
		}

		if(cosHourAngle <= -1.0) {
			this.state = 0;
			this.sunsetMillis = -1L;
			this.sunriseMillis = -1L;
			return;
		}

		// This is the hour angle as a fraction of a day: a cosine of 0 gives acos π/2, so 0.25
		// days, putting sunrise 6 hours before transit and sunset 6 hours after.
		double hourAngle = (float)(Math.acos(cosHourAngle) / 6.283185307179586);
		this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
		// State 0 holds only when the time lies strictly between sunrise and sunset.
		if((this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < time && this.sunsetMillis > time) {
			this.state = 0;
			return;
		}

		this.state = 1;
	}
}
