package app.eltanix.data;

import model.ColorMix;

public final class EltaNixDeleter extends e4.k_2 {
    public EltaNixDeleter(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `ColorMix` WHERE `pk_eltanix_id` = ?";
    }

    @Override
    public final void d(i4.f_2 statement, Object o) {
        // Only the primary key is bound, so the other fields of the ColorMix do not affect which
        // row is deleted.
        statement.r(((ColorMix) o).pkEltaNixId, 1);
    }
}
