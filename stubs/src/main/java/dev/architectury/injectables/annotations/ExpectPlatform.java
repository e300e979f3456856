package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for Architectury's @ExpectPlatform: marks a method whose body the platform's Impl class provides. */
@Target(ElementType.METHOD)
public @interface ExpectPlatform {
}
