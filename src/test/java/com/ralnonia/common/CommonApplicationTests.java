/*
 * Passes if the Spring Boot application context starts without errors.
 */
package com.ralnonia.common;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class CommonApplicationTests {
	@Test
	void contextLoads() {
	}
}
