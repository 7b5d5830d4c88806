package dratato.debug;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CyclicBuffer;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log4j appender using memory.
 * This class can store log events in a memory buffer. 
 * It can be used to send debbug information with error messages.
 * USE : set in log4j.properties :
 * log4j.appender.memory=dratato.debug.MemoryAppender
 * log4j.appender.memory.layout=org.apache.log4j.PatternLayout
 * log4j.appender.memory.layout.ConversionPattern=%d{dd MMM HH:mm:ss:SSS} %-30(%t %C{5}:%L) %-5p : %m%n
 * log4j.rootLogger=... memory
 */
public class MemoryAppender extends AppenderSkeleton{

    private static final int BUFFER_SIZE = 200;	// Log line stored in the buffer.
    private static CyclicBuffer buffer; // Buffer used to store log line.

    /**
        Constructor.
    	Creates a new shared buffer.
    */
    public MemoryAppender(){
		buffer = new CyclicBuffer( BUFFER_SIZE );
    }
    
    /**
     * @see org.apache.log4j.AppenderSkeleton#append(org.apache.log4j.spi.LoggingEvent)
     */
    protected void append( LoggingEvent event ){
		synchronized (MemoryAppender.class) {
			buffer.add(event);
		}
    }
    /**
     * @see org.apache.log4j.AppenderSkeleton#close()
     */
    public void close(){
    }
    /**
     * Format the buffered events with the given layout.
     */
    public static synchronized String getBufferContent(Layout layout){
		StringBuffer sb = new StringBuffer();
 		for(int i=0;i<MemoryAppender.buffer.length();i++){
 			sb.append(layout.format(MemoryAppender.buffer.get(i)));
 		}
 		return sb.toString();
	} 
    public boolean requiresLayout(){ return false; }    
}
