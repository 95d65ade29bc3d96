// Stand-in for Minecraft's Team: a prefix and a suffix around its members' names.
package net.minecraft;

public class class_268 {
    private final class_2561 prefix;
    private final class_2561 suffix;

    public class_268(class_2561 prefix, class_2561 suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /** decorateName: prefix, name and suffix as siblings; a null team leaves the name as it is. */
    public static class_2561 method_1142(class_268 team, class_2561 name) {
        if (team == null) {
            return name;
        }
        return class_2561.method_30163("").append(team.prefix).append(name).append(team.suffix);
    }
}
