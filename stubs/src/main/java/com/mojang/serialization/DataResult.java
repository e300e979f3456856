package com.mojang.serialization;

import java.util.Optional;

/** Stand-in for DataFixerUpper's DataResult: the decoded value, empty on an error. */
public record DataResult<R>(Optional<R> result) {
}
