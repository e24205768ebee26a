/*
 * Adds decryption to the chunked download. Once the base task returns a path and an AES key was
 * given, the whole file is read into memory and decrypted with a key built from the key string's
 * bytes. The plaintext is then written back over the same path.
 */
package com.galvatra.mliao.task;

import android.text.TextUtils;

import com.galvatra.mliao.util.encrypt.AesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DownMsgFileTask extends DownFileTask {

    private String mAesKey;

    public DownMsgFileTask(String url, long fileSize, String aesKey) {
        super(url, fileSize);
        mAesKey = aesKey;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String path = super.doInBackground(voids);
        // Without a key the downloaded bytes are returned unchanged.
        if (!TextUtils.isEmpty(path)&&!TextUtils.isEmpty(mAesKey)) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                byte[] data = new byte[(int) file.length()];
                fis.read(data);
                fis.close();
                byte[] bytes = AesUtils.decryptAES(data, AesUtils.generateAESKey(mAesKey.getBytes()));
                file.delete();
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytes);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any decryption or file error turns the result into null, which the base
                // onPostExecute reports as a failure.
                path = null;
            }
        }
        return path;

    }

}
