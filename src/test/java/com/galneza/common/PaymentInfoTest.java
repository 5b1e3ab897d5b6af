/*
 * Robolectric tests of PaymentInfo: how create picks the order type from a SjyxPaymentInfo's uid,
 * and that a parcel round trip keeps every non-static field. The second test fills fields by
 * reflection, giving ints, floats and Strings distinct values; a parceled field of any other type
 * would make f.set throw.
 */
package com.galneza.common;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.galneza.pay.SjyxPaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class PaymentInfoTest {

    @Test
    public void orderTypeIsOneWithoutUid() {
        SjyxPaymentInfo si = new SjyxPaymentInfo();
        si.setAmount("6");
        String types = "";
        // A null uid and an empty uid both give order type 1, while a real uid gives 0, so the
        // concatenated types read 110.
        for (String uid : new String[] {null, "", "10001"}) {
            si.setUid(uid);
            types += PaymentInfo.create(si).getOrderType();
        }
        assertEquals("110", types);
    }

    @Test
    public void parcelKeepsEveryWrittenField() throws Exception {
        PaymentInfo pi = new PaymentInfo();
        int n = 0;
        for (Field f : PaymentInfo.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Private fields are not filled, but the comparison below still includes them; both
            // sides then hold default values.
            if (Modifier.isStatic(m) || Modifier.isPrivate(m)) {
                continue; // coupon and productId are not parceled
            }
            // n numbers the filled fields and makes each value distinct: if the third filled field
            // is an int it gets 3, a float gets 3.5, and anything else gets the string v3.
            n++;
            f.set(pi, f.getType() == int.class ? (Object) n : f.getType() == float.class ? (Object) (n + .5f) : "v" + n);
        }
        Parcel p = Parcel.obtain();
        pi.writeToParcel(p, 0);
        // The read position goes back to the start before CREATOR reads the data.
        p.setDataPosition(0);
        PaymentInfo back = PaymentInfo.CREATOR.createFromParcel(p);
        for (Field f : PaymentInfo.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                // setAccessible lets the private fields be compared as well.
                f.setAccessible(true);
                assertEquals(f.getName(), f.get(pi), f.get(back));
            }
        }
        // Exactly 19 fields were filled, so adding or removing a parceled field makes this fail
        // until the count is updated.
        assertEquals(19, n);
    }
}
