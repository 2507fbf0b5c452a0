package app.eltanix.data;

import model.TrueColor;

public final class TrueColorDeleter extends e4.k_2 {
    public TrueColorDeleter(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `TrueColor` WHERE `pk_truecolor_id` = ?";
    }

    @Override
    public final void d(i4.f_2 statement, Object o) {
        // Only pkTrueColorId is bound, so argb does not affect which row is deleted.
        statement.r(((TrueColor) o).pkTrueColorId, 1);
    }
}
