package com.rentalix.mianju.utils;

import com.rentalix.mianju.chat.entity.CallCheck;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the JSON the chat and call code passes around: the pre-call check's answer and the custom
 * messages' {"userAction", "actionParam"}.
 */
public class JsonParse {

    /**
     * The pre-call check from its whole answer ({"errno", "content", "data": {maxCallTime,
     * buttonname, content, quick_pay, pay_list}}); an empty button name counts as none. Null when
     * the text is not such an answer.
     */
    public static CallCheck jsonParseCallCheck(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // Without a data object a check is still returned, with maxCallTime 0, empty strings
            // and no pay_list.
            if (data == null) {
                data = new JSONObject();
            }
            CallCheck check = new CallCheck();
            check.setMaxCallTime(data.optInt("maxCallTime"));
            // data's content wins; the top-level content is used only when data has none.
            check.setContent(data.optString("content", json.optString("content")));
            String button = data.optString("buttonname");
            check.setButtonname(button.isEmpty() ? null : button);
            check.setQuick_pay(data.optString("quick_pay"));
            JSONArray payList = data.optJSONArray("pay_list");
            // Without pay_list the list is left unset rather than made empty.
            if (payList != null) {
                check.setPay_list(new ArrayList<String>());
                for (int i = 0; i < payList.length(); i++) {
                    check.getPay_list().add(payList.optString(i));
                }
            }
            return check;
        } catch (Exception e) {
            // Reached when the text is not a JSON object.
            return null;
        }
    }

    /** A custom message's action code, -1 when it has none. */
    public static int getUserAction(String desc) {
        try {
            // A missing key, or a value that is not a number, gives -1.
            return new JSONObject(desc).optInt("userAction", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** A custom message's parameter text, "" when it has none. */
    public static String jsonParseActionText(String desc) {
        try {
            // optString gives "" for a missing key.
            return new JSONObject(desc).optString("actionParam");
        } catch (Exception e) {
            return "";
        }
    }
}
