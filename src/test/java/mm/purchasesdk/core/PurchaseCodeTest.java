package mm.purchasesdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PurchaseCodeTest {

    @Test
    public void reasonsComeBackForTheirOwnCode() throws Exception {
        // Reasons are static and kept for the whole run; the null check expects QUERY_INVALID_USER
        // never to be added.
        PurchaseCode.addReason(PurchaseCode.BILL_ORDER_OK, "订购成功");
        PurchaseCode.addReason(PurchaseCode.BILL_CANCEL_FAIL, "退订失败");
        assertEquals("订购成功", PurchaseCode.getReason(PurchaseCode.BILL_ORDER_OK));
        // The test expects getReasonMsg and getDescription to read the same table as getReason.
        assertEquals("退订失败", PurchaseCode.getReasonMsg(PurchaseCode.BILL_CANCEL_FAIL));
        assertEquals("订购成功", PurchaseCode.getDescription(PurchaseCode.BILL_ORDER_OK));
        assertNull(PurchaseCode.getReason(PurchaseCode.QUERY_INVALID_USER));
    }
}
