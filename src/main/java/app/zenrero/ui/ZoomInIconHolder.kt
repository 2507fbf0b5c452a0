package app.zenrero.ui

object ZoomInIconHolder {
    @JvmField
    var ZoomInIcon: o0.a_2 = s8.y0_2.o(1423032099, { composer: h0.g_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.v()
        } else {
            var icon: c1.c_2? = aa.i.a
            // Builds the Filled.ZoomIn vector once and caches it
            if (icon == null) {
                val builder = c1.c_2.a_2("Filled.ZoomIn")
                val color = y0.t_2.b
                val lensFill = y0.o0_2(color)
                val lensPath = c1.d_2()
                lensPath.n(15.5f, 14f)
                lensPath.k(-0.79f)
                lensPath.m(-0.28f, -0.27f)
                lensPath.f(15.41f, 12.59f, 16f, 11.11f, 16f, 9.5f)
                lensPath.f(16f, 5.91f, 13.09f, 3f, 9.5f, 3f)
                lensPath.o(3f, 5.91f, 3f, 9.5f)
                lensPath.o(5.91f, 16f, 9.5f, 16f)
                lensPath.i(1.61f, 0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lensPath.m(0.27f, 0.28f)
                lensPath.r(0.79f)
                lensPath.m(5f, 4.99f)
                lensPath.l(20.49f, 19f)
                lensPath.m(-4.99f, -5f)
                lensPath.d()
                lensPath.n(9.5f, 14f)
                lensPath.f(7.01f, 14f, 5f, 11.99f, 5f, 9.5f)
                lensPath.o(7.01f, 5f, 9.5f, 5f)
                lensPath.o(14f, 7.01f, 14f, 9.5f)
                lensPath.o(11.99f, 14f, 9.5f, 14f)
                lensPath.d()
                c1.c_2.a_2.c(builder, lensPath.b, lensFill)
                // The plus shape gets its own path and fill of the same colour. It is added
                // second, after the lens.
                val plusFill = y0.o0_2(color)
                val plusPath = c1.d_2()
                plusPath.n(12f, 10f)
                plusPath.k(-2f)
                plusPath.r(2f)
                plusPath.j(9f)
                plusPath.r(-2f)
                plusPath.j(7f)
                plusPath.q(9f)
                plusPath.k(2f)
                plusPath.q(7f)
                plusPath.k(1f)
                plusPath.r(2f)
                plusPath.k(2f)
                plusPath.r(1f)
                plusPath.d()
                c1.c_2.a_2.c(builder, plusPath.b, plusFill)
                // The result is stored before drawing, so the next composition skips this block.
                icon = builder.d()
                aa.i.a = icon
            }
            d0.x1_2.b(icon, "zoom", null, composer, 48, 12)
        }
    }, false)
}
