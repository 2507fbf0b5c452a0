package app.eltanix.data;

import model.ColorMix;

public final class EltaNixUpdater extends e4.k_2 {
    public EltaNixUpdater(e4.t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // The WHERE uses the same pk as the SET, so a mix whose pk is not in the table updates no
        // row.
        return "UPDATE OR ABORT `ColorMix` SET `pk_eltanix_id` = ?,`name` = ?,`isLoaded` = ?,`fk_truecolor_id_desired` = ?,`fk_truecolor_id_result` = ? WHERE `pk_eltanix_id` = ?";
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
        final int _tmp = value.isLoaded ? 1 : 0;
        statement.r(_tmp, 3);
        statement.r(value.fkTrueColorIdDesired, 4);
        statement.r(value.fkTrueColorIdResult, 5);
        // Index 6 fills the WHERE placeholder; indexes 1 to 5 follow the SET column order.
        statement.r(value.pkEltaNixId, 6);
    }
}
