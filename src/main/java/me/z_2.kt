/*
 * Implements x_2 around one stored b_2: c() returns it, e() does nothing, and a(), b() and d()
 * always throw.
 */
package me

import je.b_2
import ke.e_2
import serial.codec.c_2
import serial.codec.d_2

class z_2(@JvmField val a: b_2<Any?>) : x_2<Any?> {
    override fun a(): e_2 {
        error("unsupported")
    }

    override fun e() {
    }

    override fun b(encoder: d_2, value: Any?) {
        error("unsupported")
    }

    override fun c(): Array<b_2<*>> {
        return arrayOf(a)
    }

    override fun d(decoder: c_2): Any? {
        error("unsupported")
    }
}
