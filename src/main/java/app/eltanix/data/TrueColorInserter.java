package app.eltanix.data;

import model.TrueColor;

public final class TrueColorInserter extends e4.k_2 {
    public TrueColorInserter(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif stores a zero pk as NULL rather than 0. OR ABORT stops the statement on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `TrueColor` (`pk_truecolor_id`,`argb`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public final void d(i4.f_2 statement, Object o) {
        final TrueColor value = (TrueColor) o;
        statement.r(value.pkTrueColorId, 1);
        statement.r(value.argb, 2);
    }
}
