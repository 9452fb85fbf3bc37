/*
 * Stand-in for play-services-fitness' DataReadRequest: an aggregate read of a time range in time
 * buckets. The getters are what the in-memory HistoryClient reads.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final List<DataType> aggregatedDataTypes;
    private final List<DataType> aggregatedOutputDataTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        aggregatedDataTypes = builder.inputs;
        aggregatedOutputDataTypes = builder.outputs;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public List<DataType> getAggregatedOutputDataTypes() {
        return aggregatedOutputDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> inputs = new ArrayList<>();
        private final List<DataType> outputs = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        /**
         * Unlike the library's Builder, which also offers read() for plain data types, this stub
         * records only aggregate input/output pairs.
         */
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            inputs.add(inputDataType);
            outputs.add(outputDataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        /**
         * Like the library, refuses a request without a valid time range, a bucket duration or an
         * aggregate.
         */
        public DataReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis || bucketMillis <= 0 || inputs.isEmpty()) {
                throw new IllegalStateException("Invalid read request");
            }
            return new DataReadRequest(this);
        }
    }
}
