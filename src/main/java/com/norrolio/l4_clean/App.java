package com.norrolio.l4_clean;

import com.norrolio.arad.AradApplication;

/**
 * The application.
 */
public class App extends AradApplication {
}
