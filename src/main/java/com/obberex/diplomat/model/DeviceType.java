package com.obberex.diplomat.model;

/**
 * A device's type: its ordinal is the "deviceType" the server sends.
 */
public enum DeviceType {
    Unknown, AdapterBridge, Controller, PicoController, SceneController, SceneControllerCooper,
    SceneControllerLeviton, SceneControllerPortable, ObberexCoreController, SwitchBin, SwitchML, SmokeDetector,
    DeviceDoorSensor, BinarySensor, BinarySensorACT, DeviceMotionSensor, DeviceTamperSensor, WaterSensor,
    DeviceWindowSensor, DeviceGasSensor, MultilevelSensor, DeviceTemperatureSensor, Thermostat, Thermostatv2,
    ThermostatRCS, ThermostatSetback, DeviceStateThermostat, DeviceNest, Garage, EntryControl,
    EntryControlAdvanceDoorLock, EntryControlSecKeypadDoorLock, DeviceStateLock, IPVideoCamera, MotorControl,
    MotorControlA, MotorControlB, MotorControlC, AudioController, AVReceiver, Television, SecurityPartition,
    DeviceVoiceControl, DeviceJawbone, DeviceBose, DeviceSunriseSunsetService;

    /**
     * The type with this id; Unknown for an id the app does not know.
     */
    public static DeviceType fromValue(int id) {
        return id >= 0 && id < values().length ? values()[id] : Unknown;
    }
}
