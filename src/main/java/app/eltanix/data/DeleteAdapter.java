package app.eltanix.data;

import e4.k_2;
import e4.t_2;

import i4.f_2;

import entity.WeightedColor;

public final class DeleteAdapter extends k_2 {

    public DeleteAdapter(t_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `WeightedColor` WHERE `pk_weightedcolor_id` = ?";
    }

    @Override
    public final void d(f_2 statement, Object entity) {
        final WeightedColor weightedColor = (WeightedColor) entity;
        // Only the id is bound; the row is matched by primary key alone and other fields are
        // ignored.
        statement.r(weightedColor.a, 1);
    }
}
