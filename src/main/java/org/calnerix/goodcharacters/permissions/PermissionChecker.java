package org.calnerix.goodcharacters.permissions;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.calnerix.goodcharacters.GoodCharacters;

/**
 * Handles permission checking for character commands.
 * 
 * Supports:
 * - LuckPerms (if installed) for granular permission control
 * - Fallback to OP level 2 permissions when LuckPerms is not available
 */
public final class PermissionChecker {
    
    /**
     * Set once in the static block, and true only if every LuckPerms class loads and
     * checkPermission(String) is found.
     */
    private static boolean luckPermsAvailable = false;
    private static Method hasPermissionMethod = null;
    
    static {
        // LuckPerms is looked up by name and called via reflection, so this class still loads when
        // LuckPerms is not installed.
        try {
            // Check if LuckPerms is available
            Class.forName("net.luckperms.api.LuckPerms");
            Class.forName("net.luckperms.api.LuckPermsProvider");
            Class.forName("net.luckperms.api.model.user.User");
            Class<?> cachedPermissionDataClass = Class.forName("net.luckperms.api.cacheddata.CachedPermissionData");
            // Cached once and reused by every permission check.
            hasPermissionMethod = cachedPermissionDataClass.getMethod("checkPermission", String.class);
            luckPermsAvailable = true;
            GoodCharacters.LOGGER.info("[Permissions] LuckPerms detected. Using permission-based access control.");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            luckPermsAvailable = false;
            GoodCharacters.LOGGER.info("[Permissions] LuckPerms not found. Using OP-level fallback for permissions.");
        }
    }
    
    private PermissionChecker() {
        // Utility class
    }
    
    /**
     * Checks if a player has permission for a specific node.
     * 
     * @param player The player to check
     * @param permission The permission node to check
     * @return true if the player has the permission
     */
    public static boolean hasPermission(class_3222 player, String permission) {
        if (player == null) {
            return false;
        }
        
        // OP level 2 or higher always has permission
        if (player.method_5687(2)) {
            return true;
        }
        
        if (luckPermsAvailable) {
            return checkLuckPermsPermission(player.method_5667(), permission);
        } else {
            return false; // If not OP level 2+, deny
        }
    }
    
    /**
     * Checks if a player has permission (without OP level 2 bypass).
     * Use this for checking actual LuckPerms permissions.
     * 
     * @param player The player to check
     * @param permission The permission node to check
     * @return true if the player has the permission
     */
    public static boolean hasPermissionStrict(class_3222 player, String permission) {
        if (player == null) {
            return false;
        }
        
        if (luckPermsAvailable) {
            return checkLuckPermsPermission(player.method_5667(), permission);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if a command source has permission for a specific node.
     * 
     * @param source The command source
     * @param permission The permission node to check
     * @return true if the source has the permission
     */
    public static boolean hasPermission(class_2168 source, String permission) {
        // Sources without an entity (e.g. console) always have permission
        if (source.method_9228() == null) {
            return true;
        }
        
        // OP level 2 always has permission
        if (source.method_9259(2)) {
            return true;
        }
        
        // Otherwise fall back to the player check
        if (source.method_44023() != null) {
            return hasPermission(source.method_44023(), permission);
        }
        
        return false;
    }
    
    /**
     * Internal method to check LuckPerms permission via reflection.
     */
    private static boolean checkLuckPermsPermission(UUID playerUuid, String permission) {
        // Provider, user manager and user are resolved anew on every call. Any failure along the
        // way is logged and counts as denied.
        try {
            Class<?> luckPermsProviderClass = Class.forName("net.luckperms.api.LuckPermsProvider");
            Method getMethod = luckPermsProviderClass.getMethod("get");
            Object luckPerms = getMethod.invoke(null);
            
            Method getUserManagerMethod = luckPerms.getClass().getMethod("getUserManager");
            Object userManager = getUserManagerMethod.invoke(luckPerms);
            
            Method getUserMethod = userManager.getClass().getMethod("getUser", UUID.class);
            Object user = getUserMethod.invoke(userManager, playerUuid);
            
            // A null user is denied.
            if (user == null) {
                return false;
            }
            
            Method getCachedDataMethod = user.getClass().getMethod("getCachedData");
            Object cachedData = getCachedDataMethod.invoke(user);
            
            Method getPermissionDataMethod = cachedData.getClass().getMethod("getPermissionData");
            Object permissionData = getPermissionDataMethod.invoke(cachedData);
            
            // checkPermission returns Tristate, need to check if it's TRUE
            Object result = hasPermissionMethod.invoke(permissionData, permission);
            
            // Tristate has asBoolean() method
            Method asBooleanMethod = result.getClass().getMethod("asBoolean");
            // asBoolean() maps an undefined Tristate to false, so only an explicit true grants
            // access.
            return (Boolean) asBooleanMethod.invoke(result);
        } catch (Exception e) {
            GoodCharacters.LOGGER.error("[Permissions] Error checking LuckPerms permission: {}", e.getMessage());
            return false;
        }
    }
}
