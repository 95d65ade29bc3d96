// Stand-in for Minecraft's Entity: position, rotation, velocity, name and riding, set by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    private final class_2561 name;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    /**
     * Velocity never moves the entity here: x, y and z change only through setPos, where
     * Minecraft's entity tick applies movement.
     */
    private class_243 velocity = new class_243(0, 0, 0);
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(String name) {
        this.name = class_2561.method_30163(name);
    }

    /** getVehicle */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** getFirstPassenger */
    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** getVelocity */
    public class_243 method_18798() {
        return velocity;
    }

    /** getRotationVector: the unit vector the entity faces (yaw 0 faces +z). */
    public class_243 method_5720() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getChunkPos */
    public class_1923 method_31476() {
        return new class_1923((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getName */
    public class_2561 method_5477() {
        // Always the string given to the constructor, whereas Minecraft gives a custom name if one
        // is set, or else the entity type's name, and a player's profile name for players.
        return name;
    }

    // Host side: the game's physics.
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double y() {
        return y;
    }

    /**
     * Stores yaw and pitch exactly as given, where Minecraft's setRotation keeps each modulo 360
     * and ignores values that are not finite.
     */
    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    public List<class_1297> passengers() {
        return passengers;
    }

    /**
     * Always succeeds and returns nothing, while Minecraft's startRiding returns a boolean and can
     * refuse, for example when the vehicle cannot take this passenger.
     */
    public void startRiding(class_1297 newVehicle) {
        stopRiding();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }
}
