// Stand-in for the LuckPerms mod (not served here): the API objects that PermissionChecker reaches
// (provider -> user manager -> user -> cached data -> permission data), over a table of nodes
// granted per player UUID. Loaded only when the LuckPerms API is on the class path.
package host;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.util.Tristate;

public final class LuckPermsStandIn {
    private static final Map<UUID, Set<String>> NODES = new HashMap<>();

    private LuckPermsStandIn() {}

    /** Registers the stand-in with LuckPermsProvider, as the mod does when it starts. */
    public static void install() throws ReflectiveOperationException {
        UserManager users = answer(UserManager.class, "getUser", args -> user((UUID) args[0]));
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, answer(LuckPerms.class, "getUserManager", args -> users));
    }

    /** A player LuckPerms knows (it loads each player who joins). */
    public static void addUser(UUID uuid) { NODES.putIfAbsent(uuid, new HashSet<>()); }

    public static void grant(UUID uuid, String node) { NODES.computeIfAbsent(uuid, k -> new HashSet<>()).add(node); }

    private static User user(UUID uuid) {
        Set<String> nodes = NODES.get(uuid);
        if (nodes == null) return null;
        CachedPermissionData permissions = answer(CachedPermissionData.class, "checkPermission",
            args -> nodes.contains((String) args[0]) ? Tristate.TRUE : Tristate.UNDEFINED);
        CachedDataManager cached = answer(CachedDataManager.class, "getPermissionData", args -> permissions);
        return answer(User.class, "getCachedData", args -> cached);
    }

    /** An object of the API type that answers the one named method and refuses the others. */
    private static <T> T answer(Class<T> type, String method, Function<Object[], Object> result) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, called, args) -> {
            if (called.getName().equals(method)) return result.apply(args);
            throw new UnsupportedOperationException(called.getName() + " is not in the LuckPerms stand-in");
        }));
    }
}
