/*
 * Models the answer of the OCR and face-verify ticket request as three nested holders: the top
 * level with its error code and message, DataBean with the ticket and face id, and OrderBean with
 * the order ids and nonces. There are no setters or constructors, so the fields are only read
 * here, through the getters.
 */
package com.rentalix.mianju.ocr;

/**
 * The OCR / face-verify ticket answer: {errno (as text), content, data: {ticket, faceid,
 * openAppIdVersion, order: {...}}}. errno "0" is success.
 */
public class OCRBean {

    private String errno;
    private String content;
    private DataBean data;

    /**
     * Compares the text "0" with errno, so a missing errno (null) or any other code such as "1"
     * gives false.
     */
    public boolean isSuccess() {
        return "0".equals(errno);
    }

    public String getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only errno and content; data, with its ticket and order, is left out.
        return "OCRBean{errno='" + errno + "', content='" + content + "'}";
    }

    public static class DataBean {
        private String ticket;
        private String faceid;
        private String openAppIdVersion;
        private OrderBean order;

        public String getTicket() {
            return ticket;
        }

        public String getFaceid() {
            return faceid;
        }

        public String getOpenAppIdVersion() {
            return openAppIdVersion;
        }

        public OrderBean getOrder() {
            return order;
        }

        /** The verification order: ids and the nonces of its OCR and face steps. */
        public static class OrderBean {
            private String id;
            private String order_no;
            private String ocr_nonce_str;
            private String face_order_no;
            private String face_nonce_str;
            private String user_id;

            public String getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getOcr_nonce_str() {
                return ocr_nonce_str;
            }

            public String getFace_order_no() {
                return face_order_no;
            }

            public String getFace_nonce_str() {
                return face_nonce_str;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
