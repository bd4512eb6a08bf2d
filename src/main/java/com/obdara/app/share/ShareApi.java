package com.obdara.app.share;

import com.obdara.app.modes.LoginPhone;
import com.obdara.app.modes.User;

import f.a0;

import i.b_2;
import i.q.a_2;
import i.q.f_2;
import i.q.m;
import i.q.r;

public interface ShareApi {
    @m("/index.php/app/api/record")
    b_2<Object> postRecord(@a_2 a0 json);
    @m("/req/api/server/Onekey/mobileQuery")
    b_2<LoginPhone> queryMobile(@a_2 a0 json);
    
    // 获取user信息
    @f_2("show.json")
    b_2<User> getUser(@r("uid") String uid, @r("access_token") String token);
}
