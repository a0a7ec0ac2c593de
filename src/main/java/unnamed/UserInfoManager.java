package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's details, dropped whenever the token changes.
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    private final Map<String, String> info = new HashMap<>();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void clear() {
        info.clear();
    }
}
