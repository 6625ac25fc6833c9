import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

/**
<BR><B>The jam server</B><BR>
Listens on port 6767 and gives each player that connects a DSServerConnector. A
player whose registration code JKeyNoGen accepts is registered; the others are let
in while fewer than two unregistered players are connected. Every object a player
sends is broadcast to all the other players.
*/

public class DSServer extends Thread{
    public static final int PORT = 6767;
    private ServerSocket serverSocket;
    private Vector connections = new Vector();
    private Vector unregistered = new Vector();

    public DSServer(){
        try{
            serverSocket = new ServerSocket(PORT);//bound before the local player connects
        }catch(IOException e){
            System.out.println("DSServer error: " + e);
            return;
        }
        start();
    }

    public void run(){
        while(true){
            try{
                new DSServerConnector(serverSocket.accept(), this);
            }catch(IOException e){
                System.out.println("DSServer error: IO exception - " + e);
                return;
            }
        }
    }

    public synchronized boolean registerConnection(DSServerConnector c, String code){
        if(!new JKeyNoGen().checkKey(code)){
            if(unregistered.size() >= 2)
                return false;//only two unregistered versions can jam
            unregistered.addElement(c);
        }
        connections.addElement(c);
        return true;
    }

    public synchronized void broadCast(Object o, DSServerConnector from){
        // a copy, since a failed send deletes its connection
        Object[] all = connections.toArray();
        for(int i = 0; i < all.length; i++)
            if(all[i] != from)
                ((DSServerConnector)all[i]).sendObject(o);
    }

    public synchronized void deleteConnection(DSServerConnector c){
        connections.removeElement(c);
        unregistered.removeElement(c);
    }
}
