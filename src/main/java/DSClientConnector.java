import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
<BR><B>A general connector</B><BR>
Client side of the connection to a DSServer. It hands itself to its DSClient, which
sends the registration code first; after that every object received is handed to
DSClient.newObject until the connection ends.
*/

public class DSClientConnector extends Thread{
    private ObjectOutputStream oos;//io streams
    private ObjectInputStream ois;
    private DSClient client;//who gets the objects

    public DSClientConnector(String host, int port, DSClient clientToReportTo){
        client = clientToReportTo;
        try
        {
            Socket connection = new Socket(host, port);
            oos = new ObjectOutputStream(connection.getOutputStream());//create streams
            ois = new ObjectInputStream(connection.getInputStream());
            System.out.println(connection);
        }catch(IOException e){
            System.out.println("DSClientConnector error: " + e);
        }
        client.setConnection(this);
        if(ois != null)
            start();//go to reading objects
    }

    public void run(){
        try{
            while(true)
                client.newObject(ois.readObject());
        }catch(Exception e){
            System.out.println("DSClientConnector error: connection ended - " + e);
        }
    }

    public synchronized void sendObject(Object myObject) throws IOException
    {
        if(oos == null)
            throw new IOException("DSClientConnector: not connected");
        oos.writeObject(myObject);
    }
}
