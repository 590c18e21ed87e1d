/*
 * Five start-up steps; their declaration order gives them ordinals 0 to 4.
 */
package at.calnoren.gui.activity.splash

/**
 * The start-up steps in the order SplashViewModel runs them.
 */
enum class SplashTask {
    TASK_INIT_APP,
    TASK_TERMS,
    TASK_PASSCODE,
    TASK_PUSHWOOSH,
    TASK_NOTIFICATION_PERMISSION,
}
