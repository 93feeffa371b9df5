package com.rentalix.mianju.speed_call;

import static com.rentalix.mianju.speed_call.Until.until;

import com.qiniu.android.http.ResponseInfo;
import com.rentalix.mianju.home.entity.QiniuToken;
import com.rentalix.mianju.home.service.QiniuService;
import com.rentalix.mianju.personal.model.QiniuFileBean;
import com.rentalix.mianju.personal.model.QiniuUploadParams;
import com.rentalix.mianju.personal.service.Sessions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchQiniuTest {
    @Test
    public void t() throws Exception {
        Sessions.useStandIn();
        Sessions.signIn("10003", "190435");
        final File f = File.createTempFile("show", ".mp4");
        new FileOutputStream(f).write(1);
        final String[] out = {null};
        QiniuService.getInstance().getQiNiuToken("upload", "video", "blog", new QiniuService.IQiniuToken() {
            public void onFailure() { out[0] = "token failure"; }
            public void onResponse(QiniuToken t) {
                System.out.println("TOKEN " + t.getSavepath());
                List<QiniuFileBean> l = new ArrayList<>();
                QiniuFileBean b = new QiniuFileBean(); b.setFile(f); b.setFileName("x"); l.add(b);
                QiniuService.getInstance().batchUpload(l, 0, t, "video", new QiniuService.IQiniuBatchUpload() {
                    public void onFailure(ResponseInfo info) { out[0] = "upload failure " + info; }
                    public void onSuccess(List<QiniuUploadParams> p) { out[0] = "ok " + p.size(); }
                });
            }
        });
        until(() -> out[0] != null);
        System.out.println("RESULT " + out[0]);
    }
}
