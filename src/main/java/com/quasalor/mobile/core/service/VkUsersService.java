/*
 * Declares VK's users.get for the "vk" adapter, which adds no API parameters. The ids go as one
 * string, such as "1,2,3", and the reply is typed as a list of VkUser.
 */
package com.quasalor.mobile.core.service;

import com.quasalor.mobile.core.model.VkUser;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * VK's users.get: the users of a comma-separated id list, with the given fields.
 */
public interface VkUsersService {

    @GET("/method/users.get")
    void getUsers(@Query("uids") String uids, @Query("fields") String fields,
            Callback<List<VkUser>> callback);

    @GET("/method/users.get")
    List<VkUser> getUsers(@Query("uids") String uids, @Query("fields") String fields);
}
