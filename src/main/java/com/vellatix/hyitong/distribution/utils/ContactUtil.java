package com.vellatix.hyitong.distribution.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.vellatix.hyitong.distribution.model.ContactInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录（需要 READ_CONTACTS 权限）。
 */
public class ContactUtil {

    /**
     * 返回通讯录中每个号码对应的联系人（姓名、号码）；号码去掉空格和横线，重复的只留一个。
     */
    public static List<ContactInfoModel> getContactInfo(Context context) {
        List<ContactInfoModel> list = new ArrayList<ContactInfoModel>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                if (number.length() == 0) {
                    continue;
                }
                ContactInfoModel info = new ContactInfoModel(name == null ? "" : name, number);
                if (!list.contains(info)) {
                    list.add(info);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
