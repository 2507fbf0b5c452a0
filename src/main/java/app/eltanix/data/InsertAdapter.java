package app.eltanix.data;

import e4.k_2;
import e4.t_2;

import i4.f_2;

import entity.WeightedColor;

public final class InsertAdapter extends k_2 {

    public InsertAdapter(t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif(?, 0) binds an id of 0 as NULL rather than 0; OR ABORT stops the statement on a
        // constraint conflict.
        return "INSERT OR ABORT INTO `WeightedColor` (`pk_weightedcolor_id`,`fk_eltanix_id`,`amount`,`fk_truecolor_id`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        final WeightedColor weightedColor = (WeightedColor) entity;
        statement.r(weightedColor.a, 1);
        statement.r(weightedColor.b, 2);
        statement.r(weightedColor.c, 3);
        statement.r(weightedColor.d, 4);
    }
}
