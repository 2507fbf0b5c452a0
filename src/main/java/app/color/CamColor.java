package app.color;

import android.graphics.Color;

import colorspace.ColorConverter;

import common.ColorMath;

// CAM16 appearance values: hue, chroma, lightness (J), J*, a* and b*
public final class CamColor {
    /**
     * Hue in degrees; fromArgb shifts negative angles up by 360, while fromJch stores the value it
     * is given unchanged.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds J*, computed from lightness as 1.7·J / (1 + 0.007·J); for J = 50 that is 85 / 1.35 ≈
     * 62.96.
     */
    public final float brightness;
    public final float aStar;
    public final float bStar;

    public CamColor(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float aStar,
            float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Always uses ViewingConditions.DEFAULT; only the red, green and blue bytes are read, so alpha
     * has no effect.
     */
    public static CamColor fromArgb(int color) {
        ViewingConditions vc = ViewingConditions.DEFAULT;

        float r = ColorMath.linearize(Color.red(color));
        float g = ColorMath.linearize(Color.green(color));
        float b = ColorMath.linearize(Color.blue(color));
        // Each of x, y and z is one matrix row dotted with the linear (r, g, b); the cone step
        // below works the same way.
        float[][] matrix = ColorMath.RGB_TO_XYZ;
        float x = (matrix[0][0] * r) + (matrix[0][1] * g) + (matrix[0][2] * b);
        float y = (matrix[1][0] * r) + (matrix[1][1] * g) + (matrix[1][2] * b);
        float z = (matrix[2][0] * r) + (matrix[2][1] * g) + (matrix[2][2] * b);

        {
            float rT =
                    ColorMath.XYZ_TO_CONE[0][0] * x + ColorMath.XYZ_TO_CONE[0][1] * y + ColorMath.XYZ_TO_CONE[0][2] * z;

            float gT =
                    ColorMath.XYZ_TO_CONE[1][0] * x + ColorMath.XYZ_TO_CONE[1][1] * y + ColorMath.XYZ_TO_CONE[1][2] * z;

            float bT =
                    ColorMath.XYZ_TO_CONE[2][0] * x + ColorMath.XYZ_TO_CONE[2][1] * y + ColorMath.XYZ_TO_CONE[2][2] * z;
            // The per-channel rgbD factors of the viewing conditions apply chromatic adaptation
            // before compression.
            float rC = rT * vc.rgbD[0];
            float gC = gT * vc.rgbD[1];
            float bC = bT * vc.rgbD[2];

            // adapt
            float rAF = (float) Math.pow((vc.fl * Math.abs(rC)) / (100.0), 0.42);
            float gAF = (float) Math.pow((vc.fl * Math.abs(gC)) / (100.0), 0.42);
            float bAF = (float) Math.pow((vc.fl * Math.abs(bC)) / (100.0), 0.42);
            // Compresses each adapted channel as 400·x/(x + 27.13), where x is the 0.42 power
            // taken above; signum restores the sign that Math.abs dropped, so negative inputs give
            // negative responses and zero stays zero.
            float rA = Math.signum(rC) * 400.0f * rAF / (rAF + 27.13f);
            float gA = Math.signum(gC) * 400.0f * gAF / (gAF + 27.13f);
            float bA = Math.signum(bC) * 400.0f * bAF / (bAF + 27.13f);
            // opponent components
            float opponentA = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
            float opponentB = (float) (rA + gA - 2.0 * bA) / 9.0f;

            // achromatic response parts
            float u = (20 * rA + 20 * gA + 21 * bA) / 20.0f;
            float p2 = (40 * rA + 20 * gA + bA) / 20.0f;
            float atand = (float) Math.atan2(opponentB, opponentA);
            float atanDegrees = atand * 180.0f / (float) Math.PI;
            // atan2 gives -180 to 180 degrees, and a negative angle is moved up by 360, so -90
            // becomes 270.
            float huef =
                    atanDegrees < 0
                            ? atanDegrees + 360.0f
                            : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
            float h = (float) Math.PI * huef / 180.0f;
            // ahz is the achromatic response, and J below is 100·(ahz/aw)^(c·z): a response equal
            // to vc.aw gives J = 100, and black, with every channel 0, gives J = 0.
            float ahz = p2 * vc.nbb;

            // j
            float j = 100 * (float) Math.pow((ahz / (vc.aw)), vc.c * vc.z);
            // result unused
            Math.sqrt(j / 100.0f);

            // chromatics
            float hhuep = (huef < 20.14) ? huef + 360 : huef;
            // eht weights chroma by hue and ranges from 0.7 to 1.2 as the cosine swings from -1 to
            // 1.
            float eht =
                    0.25f * (float) (Math.cos(hhuep * Math.PI / 180.0 + 2.0) + 3.8);
            float p1 = ((50000.0f / 13.0f) * eht * vc.nc * vc.ncb);
            // t divides the opponent magnitude by u + 0.305, so a color whose opponent components
            // are both 0 gets t = 0 and therefore chroma 0.
            float t = p1 * (float) Math.sqrt(opponentA * opponentA + opponentB * opponentB) / (u + 0.305f);
            float alpha =
                    (float) Math.pow(t, 0.9)
                            * (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
            // Chroma scales alpha by sqrt(J/100); M = C·flRoot is the colorfulness fed into M*.
            float c = alpha * (float) Math.sqrt(j / 100.0);
            float m = c * vc.flRoot;
            // result unused
            Math.sqrt(alpha * vc.c / (vc.aw + 4.0f));
            // M* = ln(1 + 0.0228·M)/0.0228 compresses colorfulness, e.g. M = 10 gives
            // ln(1.228)/0.0228 ≈ 9.01; the cos and sin use the radian hue h.
            float mstargd = (1.0f / (0.0228f)) * (float) Math.log(1.0f + 0.0228f * m);
            float mstarDegreesC = mstargd * (float) Math.cos(h);
            float mstarDegreesS = mstargd * (float) Math.sin(h);

            float packedResPartOne = huef;
            float packedResPartTwo = c;
            float packedResPartThree = j;
            float stateStuffDefaultFiftyOne = 1.7f * j / (1.0f + 0.007f * j);
            float lasttimearb = mstarDegreesC;
            float dBufferNumLol = mstarDegreesS;

            return new CamColor(
                    packedResPartOne,
                    packedResPartTwo,
                    packedResPartThree,
                    stateStuffDefaultFiftyOne,
                    lasttimearb,
                    dBufferNumLol);
        }
    }

    /**
     * Hue is taken in degrees and converted to radians only for a* and b*; J and chroma are stored
     * as given.
     */
    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions vc = ViewingConditions.DEFAULT;

        float alphaB = c / (float) Math.sqrt(j / 100.0);
        {
            float w = vc.aw;
            float _c = vc.c;
            // l2 is the colorfulness M = flRoot·C, passed through the same M* compression that
            // fromArgb uses.
            float l2 = vc.flRoot * c;
            // result unused
            float cManip = 50.0f * (float) Math.sqrt(alphaB * _c / (w + 4.0f));
            float d = (1.0f / 0.0228f) * (float) Math.log(1.0 + 0.0228 * l2);
            float e = d * (float) Math.cos(h * (float) Math.PI / 180.0f);
            float f = d * (float) Math.sin(h * (float) Math.PI / 180.0f);

            float stateStuffDefaultFiftyOne = 1.7f * j / (1.0f + 0.007f * j);
            return new CamColor(h, c, j, stateStuffDefaultFiftyOne, e, f);
        }
    }

    /**
     * Converts this color to ARGB under the given viewing conditions.
     *
     * @param vc viewing conditions to use
     * @return ARGB representation of the color
     */
    public int toArgb(ViewingConditions vc) {
        float alphaA = chroma / (float) Math.sqrt(lightness / 100.0);
        // Lightness 0 makes the division above infinite or NaN instead of throwing; this check
        // replaces that result, and the zero-chroma case, with 0.
        float alphaB = chroma == 0.0 || lightness == 0.0
                ? 0.0f
                : alphaA;

        // Inverts alpha = t^0.9 · (1.64 − 0.29^n)^0.73 from fromArgb by dividing out the second
        // factor and raising to 1/0.9 ≈ 1.111.
        float alpha = (float) Math.pow(alphaB / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.1111111111111112);

        float p1 = 0.25f * (float) (Math.cos(2.0 + hue * (float) Math.PI / 180.0f) + 3.8);
        // Inverts J = 100·(ahz/aw)^(c·z) to recover the achromatic response.
        float ahz = vc.aw * (float) Math.pow(lightness / 100.0, 1.0 / vc.c / vc.z);

        float p2 = ahz / vc.nbb;
        // gf is the length of the opponent vector that reproduces alpha at this hue and p2; a and
        // b below are its cosine and sine parts.
        float gf = 23 * (p2 + 0.305f) * alpha / (p1 * (50000.0f / 13.0f) * vc.nc * vc.ncb * 23 + 11 * alpha * (float) Math.cos(hue * (float) Math.PI / 180.0f) + 108 * alpha * (float) Math.sin(hue * (float) Math.PI / 180.0f));
        float a = gf * (float) Math.cos(hue * (float) Math.PI / 180.0f);
        float b = gf * (float) Math.sin(hue * (float) Math.PI / 180.0f);
        // These three lines solve the fromArgb definitions of p2, opponentA and opponentB back for
        // the compressed channel responses.
        float rA = (460 * p2 + 451 * a + 288 * b) / 1403.0f;
        float gA = (460 * p2 - 891 * a - 261 * b) / 1403.0f;
        float bA = (460 * p2 - 220 * a - 6300 * b) / 1403.0f;

        // Undoes the compression; a response beyond ±400 makes the quotient negative, and max
        // clamps it to 0 so that pow never receives a negative base.
        float rCBase = (float) Math.max(0, 27.13 * Math.abs(rA) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / vc.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / vc.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / vc.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);

        // Dividing by rgbD removes the adaptation that fromArgb applied.
        float shiftByTen = rC / vc.rgbD[0];
        float gY = gC / vc.rgbD[1];
        float bZ = bC / vc.rgbD[2];

        {
            // CONE_TO_XYZ turns the unadapted cone values back into X, Y and Z, which
            // ColorConverter.fromXyz packs into the returned int.
            float red =
                    ColorMath.CONE_TO_XYZ[0][0] * shiftByTen + ColorMath.CONE_TO_XYZ[0][1] * gY + ColorMath.CONE_TO_XYZ[0][2] * bZ;

            float green =
                    ColorMath.CONE_TO_XYZ[1][0] * shiftByTen + ColorMath.CONE_TO_XYZ[1][1] * gY + ColorMath.CONE_TO_XYZ[1][2] * bZ;

            float blue =
                    ColorMath.CONE_TO_XYZ[2][0] * shiftByTen + ColorMath.CONE_TO_XYZ[2][1] * gY + ColorMath.CONE_TO_XYZ[2][2] * bZ;
            int currentDayOfWeek = ColorConverter.fromXyz(red, green, blue);
            return currentDayOfWeek;
        }
    }
}
