package app.eltanix.data;

import android.database.Cursor;

import e4.t_2;
import e4.v_2;

import ec.b0_2;

import entity.TrueColor;
import entity.WeightedColor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WeightedColorDao_Impl implements EltaNixLinkDao {

    public final t_2 database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;
    public final UpdateAdapter updateAdapter;

    public WeightedColorDao_Impl(t_2 database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database);
        deleteAdapter = new DeleteAdapter(database);
        updateAdapter = new UpdateAdapter(database);
        final AtomicBoolean ___db_pointer_lock =
                new AtomicBoolean(false);
        final AtomicBoolean ___binding_lock =
                new AtomicBoolean(false);
    }

    @Override
    public final Object updateAll(final ArrayList colors, final UpdateAllContinuation completion) {
        // updateAll, update, delete and insert each hand a task to e0.a_2.d; every task runs its
        // adapter between c() and n(), with j() in finally.
        return e0.a_2.d(database, new UpdateAllWeightedColorsTask(this, colors), completion);
    }

    @Override
    public final Object update(final WeightedColor weightedColor, final UpdateContinuation completion) {
        return e0.a_2.d(database, new UpdateWeightedColorTask(this, weightedColor), completion);
    }

    @Override
    public final b0_2 loadWeightedColors() {
        // Inner JOIN: WeightedColor rows whose fk_eltanix_id matches no ColorMix, or whose mix
        // has isLoaded other than 1, are not returned.
        final String sql = "SELECT * FROM WeightedColor JOIN ColorMix ON WeightedColor.fk_eltanix_id = ColorMix.pk_eltanix_id WHERE isLoaded = 1";
        final v_2 query = v_2.d(0, sql);
        // TrueColor is listed with the two joined tables because each result pair also carries a
        // TrueColor read from that table.
        return e0.a_2.c(database, true, new String[]{"TrueColor","WeightedColor","ColorMix"}, new LoadWeightedColorsTask(this, query));
    }

    @Override
    public final Object delete(final WeightedColor weightedColor, final DeleteContinuation completion) {
        return e0.a_2.d(database, new DeleteWeightedColorTask(this, weightedColor), completion);
    }

    @Override
    public final Object insert(final WeightedColor weightedColor, final InsertContinuation completion) {
        return e0.a_2.d(database, new InsertWeightedColorTask(this, weightedColor), completion);
    }

    /**
     * Fills values for the ids already keyed in map; ids with no TrueColor row keep their null
     * value. Returns at once when h() is 0.
     */
    public final void fillTrueColors(p.e<TrueColor> map) {
        boolean isEmpty = (map.h() == 0);
        if (isEmpty) {
            return;
        }
        // Larger maps are filled in chunks of at most 999 keys
        if (map.h() > 999) {
            // Keeps each IN list within 999 bound parameters, SQLite's default host-parameter
            // limit. With h() = 2500 the recursion runs on 999, 999, then 502 keys.
            p.e<TrueColor> _tmpInnerMap = new p.e<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = map.h();
            while (_mapIndex < _limit) {
                _tmpInnerMap.f(map.e(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillTrueColors(_tmpInnerMap);
                    map.g(_tmpInnerMap);
                    _tmpInnerMap = new p.e<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillTrueColors(_tmpInnerMap);
                map.g(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `pk_truecolor_id`,`argb` FROM `TrueColor` WHERE `pk_truecolor_id` IN (");
        final int _inputSize = map.h();
        b7.b_2.f(_inputSize, _stringBuilder);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final v_2 _stmt = v_2.d(_argCount, _sql);
        // Parameters are 1-based, and _argCount holds one per key.
        int _argIndex = 1;
        for (int i_1 = 0; i_1 < map.h(); i_1++) {
            final long _item = map.e(i_1);
            _stmt.r(_item, _argIndex);
            _argIndex++;
        }
        final Cursor _cursor = g4.c_2.b(database, _stmt, false);
        try {
            final int _itemKeyIndex = g4.b_2.a(_cursor, "pk_truecolor_id");
            // Without the key column nothing is filled.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions follow the SELECT list: id first, argb second.
            final int _cursorIndexOfPkTruecolorId = 0;
            final int _cursorIndexOfArgb = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                boolean _containsKey = false;
                if (map.a) {
                    map.c();
                }
                // Only keys already present in the map are filled
                _containsKey = (a4.s_2.h(map.b, map.y, _tmpKey) >= 0);
                if (_containsKey) {
                    final TrueColor _value;
                    final long _tmpPkTruecolorId;
                    _tmpPkTruecolorId = _cursor.getLong(_cursorIndexOfPkTruecolorId);
                    final int _tmpArgb;
                    _tmpArgb = _cursor.getInt(_cursorIndexOfArgb);
                    _value = new TrueColor(_tmpPkTruecolorId,_tmpArgb);
                    map.f(_tmpKey, _value);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
