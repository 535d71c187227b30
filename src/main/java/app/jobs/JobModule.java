/*
 * Static helpers register two type-to-provided pairs on a registry builder and turn job states 1
 * to 4 into names; instance methods serve three callback interfaces, building an mc.o_2 from
 * context and options, reading a long from a cursor, and returning a constant.
 */
package app.jobs;

import android.database.Cursor;

import app.registry.RegistryBuilder;
import j3.v_2;

public final class JobModule implements v_2.a_2, j4.a_2, mc.j_2.a_2 {
    public static void registerProvides(RegistryBuilder registry, Class type1, Class provided1, Class type2, Class provided2) {
        registry.register(type1).provides(provided1);
        registry.register(type2).provides(provided2);
    }

    /**
     * Any other state, including 0 or a negative value, gives the four-letter text "null", not a
     * null reference.
     */
    public static String stateName(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state == 4) {
            return "RUNNING";
        }
        return "null";
    }

    @Override
    public mc.a_2 a(uc.c_2 context, mc.r_2 request, xc.o_2 options) {
        return new mc.o_2(context, options);
    }

    // Reads the first column of the next row, or 0 when there is no row.
    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        z2.c_2 tag = v_2.i;
        return cursor.moveToNext() ? cursor.getLong(0) : 0L;
    }

    @Override
    public Object c(j4.i_2 holder) {
        Object value = q6.l_2.c;
        return -1;
    }
}
