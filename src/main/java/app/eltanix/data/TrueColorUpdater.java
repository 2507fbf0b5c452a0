package app.eltanix.data;

import model.TrueColor;

public final class TrueColorUpdater extends e4.k_2 {
    public TrueColorUpdater(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `TrueColor` SET `pk_truecolor_id` = ?,`argb` = ? WHERE `pk_truecolor_id` = ?";
    }

    @Override
    public final void d(i4.f_2 statement, Object o) {
        final TrueColor value = (TrueColor) o;
        statement.r(value.pkTrueColorId, 1);
        statement.r(value.argb, 2);
        // Index 3 binds the WHERE pk; a TrueColor whose pk is absent from the table updates
        // nothing.
        statement.r(value.pkTrueColorId, 3);
    }
}
