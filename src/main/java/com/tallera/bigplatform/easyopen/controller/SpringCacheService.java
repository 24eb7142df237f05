/*
 * Caches UserData in the accessToken cache keyed by token: put stores a user under its own token,
 * and get returns the cached entry, running its body only on a miss, which yields null.
 */
package com.tallera.bigplatform.easyopen.controller;

import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Service;

@EnableCaching
@Service("tokenService")
public class SpringCacheService {
	@Cacheable(value = "accessToken", key = "#token")
    public UserData get(String token) {
        // 该操作不会被真正执行，如果缓存中存在key为token
        return null;
    }

    @CachePut(value = "accessToken", key = "#user.token")
    public UserData put(UserData user) {
        return user;
    }
    
}
