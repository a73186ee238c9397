/*
 * Holds precomputed CAM16 viewing parameters in final fields. make() builds DEFAULT from CamUtils'
 * white point, luminance and matrix. It converts the white point through the matrix, derives a
 * degree of adaptation and per-channel factors, then the luminance adaptation, induction factors
 * and the compressed white response, and passes them to the constructor.
 */
package unnamed;

/**
  * Parameters are intermediate values of the CAM16 conversion process.
  */
public final class ViewingConditions {
	/**
	 * Built once when the class loads, from the CamUtils white point, luminance and matrix.
	 */
	public static final ViewingConditions DEFAULT = make();
	public final float adaptingLuminance, brightnessInduction, impact,
	chromaticInduction, discountFactor, colorfulnessInduction,
	background, nonlinearCompression, baseLightness;
	public final float[] rgbFactors;
	public ViewingConditions(float r, float d, float c, float f, float g, float n, float[] b, float e, float a, float i) {
		adaptingLuminance = r;
		brightnessInduction = d;
		impact = c;
		chromaticInduction = f;
		discountFactor = g;
		colorfulnessInduction = n;
		rgbFactors = b;
		background = e;
		nonlinearCompression = a;
		baseLightness = i;
	}
	private static ViewingConditions make() {
		final float[] correction = CamUtils.whitePoint;
		// 63.66197723675813 is 200 / PI
		final float adaptingLuminance = (float)(CamUtils.getLuminance() * 63.66197723675813 / 100.0);
		final float[][] i = CamUtils.matrix;
		// l, a and b are the white point multiplied by the three rows of the matrix.
		float l = correction[0] * i[0][0] + correction[1] * i[0][1] + correction[2] * i[0][2],
		a = correction[0] * i[1][0] + correction[1] * i[1][1] + correction[2] * i[1][2],
		b = correction[0] * i[2][0] + correction[1] * i[2][1] + correction[2] * i[2][2];
		final float surroundFactor = 1.0f;
		// The degree of adaptation is clamped to 0..1. At 31.83 it is 1 - 0.2778 × exp(-73.83/92),
		// which is about 0.876.
		float discountFactor = (1.0f - 0.2777778f * (float)Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * surroundFactor;
		if (discountFactor > 1.0f) discountFactor = 1.0f;
		else if (discountFactor < 0.0f) discountFactor = 0.0f;
		// Each factor blends 100/channel with 1 by discountFactor. At 1 it equals 100/channel, and
		// at 0 it equals 1.
		final float[] rgbFactors = {
			discountFactor * (100.0f / l) + 1.0f - discountFactor,
			discountFactor * (100.0f / a) + 1.0f - discountFactor,
			discountFactor * (100.0f / b) + 1.0f - discountFactor
		};
		// k = 1/(5L+1) falls toward 0 as the value grows, which shifts illumination from the plain
		// value toward the cube-root term.
		final float k = 1.0f / (5.0f * adaptingLuminance + 1.0f),
		k4 = k * k * k * k, k4F = 1.0f - k4;
		final float illumination = 0.1f * k4F * k4F * (float)Math.cbrt(adaptingLuminance * 5.0)
		+ k4 * adaptingLuminance;
		// backgroundYtoW is the luminance relative to the white Y. At a ratio of 0.2, nbb is
		// 0.725/0.2^0.2, about 1.0, and baseLightness is about 1.93.
		final float backgroundYtoW = CamUtils.getLuminance() / correction[1],
		nbb = 0.725f / (float)Math.pow(backgroundYtoW, 0.2),
		ncb = nbb,
		baseLightness = (float)Math.sqrt(backgroundYtoW) + 1.48f;
		final double a14 = 0.42;
		final float[] compressed = new float[] {
			(float)Math.pow(illumination * rgbFactors[0] * l / 100.0, a14),
			(float)Math.pow(illumination * rgbFactors[1] * a / 100.0, a14),
			(float)Math.pow(illumination * rgbFactors[2] * b / 100.0, a14),
		};
		// Each compressed response maps to 400·x/(x+27.13), which approaches 400 for large x.
		final float[] rgbC = new float[] {
			400.0f * compressed[0] / (compressed[0] + 27.13f),
			400.0f * compressed[1] / (compressed[1] + 27.13f),
			400.0f * compressed[2] / (compressed[2] + 27.13f),
		};
		final float nonlinearCompression = (float) Math.pow(illumination, 0.25);
		// By position, adaptingLuminance receives backgroundYtoW and brightnessInduction the
		// weighted rgbC sum times nbb. Both impact and chromaticInduction receive nbb,
		// discountFactor 0.69 and colorfulnessInduction 1. background receives illumination and
		// nonlinearCompression its fourth root.
		return new ViewingConditions(
			backgroundYtoW,
			(2.0f * rgbC[0] + rgbC[1] + 0.05f * rgbC[2]) * nbb,
			nbb,
			ncb,
			0.69f,
			1.0f,
			rgbFactors,
			illumination,
			nonlinearCompression,
			baseLightness
		);
	}
}
