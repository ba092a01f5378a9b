// Stand-in for ARouter's object serialization service; no provider of it is registered here.
package com.alibaba.android.arouter.facade.service;

/**
 * Lacks ARouter's conversion methods.
 */
public interface SerializationService {
}
