/*
 * Walks one OCR order through OcrService against the backend: open it, ask for its result too
 * early, run the face step, then ask again. The order id from the first reply carries through
 * every later call, all under one signed-in existing account.
 */
package com.rentalix.mianju.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rentalix.mianju.common.callback.Reply;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OcrServiceTest {

    @Before
    public void setUp() {
        Sessions.useStandIn();
        // A fixed existing account is used so that the order's user_id can be compared with a
        // known id.
        Sessions.signIn("10003", "190435");
    }

    @Test
    public void anOrderGoesToReviewOnlyAfterItsFaceCheck() {
        OcrService ocr = OcrService.getInstance();
        Reply<OCRBean> opened = new Reply<>();
        ocr.getOcrParam(OcrService.TYPE_OCR, "", opened);
        OCRBean.DataBean.OrderBean order = opened.ok().getData().getOrder();
        assertEquals("10003", order.getUser_id());

        Reply<Object> early = new Reply<>();
        ocr.getOcrResult(order.getId(), early);
        // Before the face step, the result request must fail with code 2.
        early.failed(2);

        Reply<OCRBean> face = new Reply<>();
        // The face step names the same order id, and its answer must carry a non-empty faceid
        // before the result call succeeds.
        ocr.getOcrParam(OcrService.TYPE_FACE, order.getId(), face);
        assertFalse(face.ok().getData().getFaceid().isEmpty());
        Reply<Object> result = new Reply<>();
        ocr.getOcrResult(order.getId(), result);
        result.ok();
    }
}
