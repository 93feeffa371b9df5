package com.rentalix.mianju.common.control;

import com.rentalix.mianju.common.callback.ReqCallback;
import com.rentalix.mianju.login.entity.UserSession;
import com.rentalix.mianju.personal.entity.UserInfo;
import com.rentalix.mianju.personal.service.UserService;
import com.rentalix.mianju.utils.StringUtil;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * Signs the session's user into the iLive / IM SDK. When the signature is missing or refused, a
 * new one is fetched from the backend once, kept in the session, and the sign-in is tried again.
 * The signed-in id is kept in UserInfo, which the sign-out hands to TlsBusiness.logout.
 */
public class ILIVELoginService {

    private static ILIVELoginService instance;

    /**
     * True from the start of a sign-in until it succeeds or finally fails. Any LogToILVE call in
     * the meantime is ignored.
     */
    private boolean logging;

    public static synchronized ILIVELoginService getInstance() {
        if (instance == null) {
            instance = new ILIVELoginService();
        }
        return instance;
    }

    public void LogToILVE() {
        final String userid = UserSession.getUserid();
        if (StringUtil.isEmpty(userid) || logging) {
            return;
        }
        logging = true;
        // With no stored signature, a new one is fetched first. That one is tried only once,
        // without another renewal.
        if (StringUtil.isEmpty(UserSession.getUsersig())) {
            renewSigAndLogin(userid);
        } else {
            login(userid, UserSession.getUsersig(), true);
        }
    }

    /**
     * mayRenew is true only for the stored signature. The retry passes false, so a refused renewed
     * signature ends the attempt instead of looping.
     */
    private void login(final String userid, String usersig, final boolean mayRenew) {
        ILiveLoginManager.getInstance().iLiveLogin(userid, usersig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The id is recorded only after the SDK accepts the sign-in.
                UserInfo.getInstance().setId(userid);
                logging = false;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (mayRenew) {
                    renewSigAndLogin(userid);
                } else {
                    logging = false;
                }
            }
        });
    }

    private void renewSigAndLogin(final String userid) {
        UserService.getInstance().getNewUserSig(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String usersig) {
                // Saved before the retry, so the next start reuses it even if this sign-in fails.
                UserSession.setUsersig(usersig);
                UserSession.saveSession();
                login(userid, usersig, false);
            }

            @Override
            public void onFail(int error, String message) {
                // Clears the flag so a later LogToILVE can try again.
                logging = false;
            }
        });
    }
}
