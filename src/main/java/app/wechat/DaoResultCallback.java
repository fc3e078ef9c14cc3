package app.wechat;

import com.google.android.gms.internal.mlkit_common.m4;
import com.galletia.zsread.data.pay.WeChatPayModel;
import com.galletia.zsread.database.dao.BookBookmarkDao_Impl;
import com.galletia.zsread.database.dao.BookDao_Impl;
import com.galletia.zsread.database.dao.BookGroupDao_Impl;
import com.galletia.zsread.database.dao.BookHighlightDao_Impl;
import com.galletia.zsread.database.dao.BookHighlightTagDao_Impl;
import com.galletia.zsread.database.dao.BookTagDao_Impl;
import com.galletia.zsread.database.dao.ReadDailyDao_Impl;
import com.galletia.zsread.database.dao.ReadRecordDao_Impl;
import com.galletia.zsread.server.repo.AccountApi;

import runtime.KotlinUnit;

import java.util.ArrayList;

import sqlite.SqlConnection;

import callback.BooleanCallback;

/**
 * timestamp goes to every branch. It is passed to finishLogin in case 0, to executeById in the DAO
 * cases and to the pay model handler otherwise.
 */
public final class DaoResultCallback implements BooleanCallback {
    public final int kind;
    public final long timestamp;

    public DaoResultCallback(long j, int i) {
        this.kind = i;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = this.timestamp;
        switch (kind) {
            case 0:
                // obj must be the Throwable from the failed signature request. Its message is
                // logged, then the attempt is finished with a failure message.
                Throwable th = ((Throwable) obj);
                m4.b("WeChatLogin", "获取微信扫码签名失败：" + th.getMessage());
                // Static read; loads SocialLoginManager before use
                ArrayList handledCodes = SocialLoginManager.handledCodes;
                SocialLoginManager.finishLogin(j, "微信扫码登录初始化失败");
                return KotlinUnit.INSTANCE;
            case 1:
                // Cases 1–8 each expect a SqlConnection and call the matching DAO's executeById
                // with timestamp.
                return BookBookmarkDao_Impl.executeById(j, (SqlConnection) obj);
            case 2:
                return BookDao_Impl.executeById(j, (SqlConnection) obj);
            case 3:
                return BookGroupDao_Impl.executeById(j, (SqlConnection) obj);
            case 4:
                return BookHighlightDao_Impl.executeById(j, (SqlConnection) obj);
            case 5:
                return BookHighlightTagDao_Impl.executeById(j, (SqlConnection) obj);
            case 6:
                return BookTagDao_Impl.executeById(j, (SqlConnection) obj);
            case 7:
                return ReadDailyDao_Impl.executeById(j, (SqlConnection) obj);
            case 8:
                return ReadRecordDao_Impl.executeById(j, (SqlConnection) obj);
            // Every kind above 8 or below 0 lands here, so obj must be a WeChatPayModel.
            default:
                WeChatPayModel weChatPayModel = (WeChatPayModel) obj;
                return AccountApi.handleWeChatPayModel(j, weChatPayModel);
        }
    }
}
