/*
 * Builds the parameter and result endpoint URLs from the common URL head, a caller-given host and
 * the /faceid module path.
 */
package com.rentalix.mianju.ocr;

import com.rentalix.mianju.common.api.HttpApi;

public class OcrApi {

    private static String MODULE = "/faceid";

    public static String GET_OCR_PARAM(String host) {
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/get_tickets.php";
    }

    public static String GET_OCR_RESULT(String host){
        return HttpApi.BASE_URL_HEAD + host + MODULE + "/get_result.php";
    }
}
