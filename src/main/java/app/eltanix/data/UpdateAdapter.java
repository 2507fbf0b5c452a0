package app.eltanix.data;

import e4.k_2;
import e4.t_2;

import i4.f_2;

import entity.WeightedColor;

public final class UpdateAdapter extends k_2 {

    public UpdateAdapter(t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `WeightedColor` SET `pk_weightedcolor_id` = ?,`fk_eltanix_id` = ?,`amount` = ?,`fk_truecolor_id` = ? WHERE `pk_weightedcolor_id` = ?";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        final WeightedColor weightedColor = (WeightedColor) entity;
        statement.r(weightedColor.a, 1);
        statement.r(weightedColor.b, 2);
        statement.r(weightedColor.c, 3);
        statement.r(weightedColor.d, 4);
        // The id is bound twice: as the new key value and, at position 5, to find the row, so the
        // key never changes.
        statement.r(weightedColor.a, 5);
    }
}
