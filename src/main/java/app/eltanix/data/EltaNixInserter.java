package app.eltanix.data;

import model.ColorMix;

public final class EltaNixInserter extends e4.k_2 {
    public EltaNixInserter(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif stores a zero pk as NULL rather than 0. OR ABORT stops the statement on a
        // constraint conflict. Bind indexes 1 to 5 must follow the column order.
        return "INSERT OR ABORT INTO `ColorMix` (`pk_eltanix_id`,`name`,`isLoaded`,`fk_truecolor_id_desired`,`fk_truecolor_id_result`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(i4.f_2 statement, Object o) {
        final ColorMix value = (ColorMix) o;
        statement.r(value.pkEltaNixId, 1);
        if (value.name == null) {
            statement.I(2);
        } else {
            statement.i(2, value.name);
        }
        // isLoaded is stored as 1 or 0; readers treat any nonzero value as true.
        final int _tmp = value.isLoaded ? 1 : 0;
        statement.r(_tmp, 3);
        statement.r(value.fkTrueColorIdDesired, 4);
        statement.r(value.fkTrueColorIdResult, 5);
    }
}
