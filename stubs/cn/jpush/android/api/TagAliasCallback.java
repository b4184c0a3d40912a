// Stand-in for JPush (a push service that is not served): the answer to setting alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
