/*
 * Parses one user record from the user list reply, keys it by its uuids value and saves it. An
 * inline head image is decoded and written to a file in the cache photo directory, and headImages
 * then holds that file's path. If no new image is stored, the path already saved for this user is
 * kept.
 */
package com.talrotec.tikids.net;

import com.framework.protocal.IParseObject;
import com.framework.protocal.PParse;
import com.framework.utils.Base64;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class UserInfoParser implements IParseObject {
    final UserListRequest owner;

    UserInfoParser(UserListRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object parseObject(PParse parse) {
        UserInfo user = new UserInfo();
        user.parseData(parse);
        user._id = user.uuids;
        if(StringUtils.isNotBlank(user.headImages)) {
            // the head image arrives Base64-encoded; store it as a file and keep its path instead
            try {
                byte[] icon = Base64.decode(user.headImages);
                String name = String.valueOf(user._id) + "_icon.jpg";
                String photoPath = CacheManager.getInstance().getAbsoluteKbmcPath(false);
                File baseDir = new File("/", photoPath);
                // The file name is built from the user id, so a name that resolves outside the
                // photo directory is rejected; the IOException lands in the catch below, which
                // clears headImages so the stored path is reused.
                if(!new File(baseDir, name).getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid icon file name: " + name);
                }

                // Any earlier icon for this user is removed before the new bytes are written.
                File file = new File(("/" + photoPath + name));
                if(file.exists()) {
                    file.delete();
                }

                file = new File("/", photoPath);
                if(file.exists()) {
                }
                else if(!file.mkdirs()) {
                    // If the directory cannot be created directly, FileManager.mkDir is tried and
                    // its result becomes the parent directory.
                    file = FileManager.mkDir(photoPath);
                }

                file = new File(file, name);
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(icon);
                    stream.flush();
                }
                finally {
                    stream.close();
                }
                user.headImages = String.valueOf(photoPath) + name;
            }
            catch(IOException e) {
                e.printStackTrace();
                user.headImages = null;
            }
        }

        UserInfo userInfo = new UserInfo();
        userInfo.query(CacheManager.getInstance().getReadableDatabase(), user._id);
        if(StringUtils.isBlank(user.headImages)) {
            user.headImages = userInfo.headImages;
        }

        user.saveToDB(CacheManager.getInstance().getWritableDatabase());
        return user;
    }
}
