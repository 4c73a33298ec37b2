package storage;

/**
 * 内存中的用户 id（存储键 KEY_USER_ID）
 */
public final class UserIdCache {
    public static String userId;
}
