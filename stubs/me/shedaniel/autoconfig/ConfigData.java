// Replacement for Cloth Config's ConfigData (small and working): marks a config class.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
