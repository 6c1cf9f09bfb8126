// Stand-in for the device's serial-port library (android.serialport.SerialPort), which no registry
// here serves and whose native part runs only on the device. It opens the given path for reading
// and writing, so that a FIFO (opened without waiting for a writer) or a pseudo-terminal here can
// play the scale; the baud rate is kept but not applied.
package android.serialport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;

public class SerialPort {

    private final File device;
    private final int baudrate;
    private final FileChannel channel;

    private SerialPort(File device, int baudrate) throws IOException {
        this.device = device;
        this.baudrate = baudrate;
        this.channel = new RandomAccessFile(device, "rw").getChannel();
    }

    public static Builder newBuilder(String devicePath, int baudrate) {
        return new Builder(new File(devicePath), baudrate);
    }

    /** Closing the port wakes a read that is waiting for data. */
    public InputStream getInputStream() {
        return Channels.newInputStream(channel);
    }

    public void tryClose() {
        try {
            channel.close();
        } catch (IOException ignored) {
        }
    }

    public static final class Builder {
        private final File device;
        private final int baudrate;

        private Builder(File device, int baudrate) {
            this.device = device;
            this.baudrate = baudrate;
        }

        public SerialPort build() throws IOException {
            return new SerialPort(device, baudrate);
        }
    }
}
