/*
 * Turns the Ide section of a layout 1.10 NF-e into an IdeVO. mapperIde transfers the scalar fields
 * directly and passes the NFref list to mapperNFref. That helper builds one NFrefVO per entry and
 * hands each refNF to MapperRefNFToVO. Failures are logged and rethrown as
 * MapperExportacaoException, labelled NFref inside the list and Ide at the top, so a list failure
 * ends up wrapped twice.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.IdeVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.NFrefVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * Mapper para manipulação dada Ide
 * 
 *
 */
public final class MapperIdeToVO {

	private static Logger logger = Logger.getLogger(MapperIdeToVO.class.getName());

	private MapperIdeToVO() {

	}

	public static IdeVO mapperIde(TNFe.InfNFe.Ide ide) throws MapperExportacaoException {

		// Unlike the other mappers this one has no null check. A null ide throws inside the try
		// and surfaces as MapperExportacaoException labelled Ide instead of a null result.
		try {

			IdeVO vo = new IdeVO();

			vo.setCdv(ide.getCDV());
			vo.setcMunFG(ide.getCMunFG());
			vo.setCnf(ide.getCNF());
			vo.setCuf(ide.getCUF());
			vo.setdEmi(ide.getDEmi());
			vo.setdSaiEnt(ide.getDSaiEnt());
			vo.setFinNFe(ide.getFinNFe());
			vo.setIndPag(ide.getIndPag());
			// The binding's mod value goes into setModelo.
			vo.setModelo(ide.getMod());
			vo.setNatOp(ide.getNatOp());
			vo.setnFref(mapperNFref(ide.getNFref()));
			vo.setNnf(ide.getNNF());
			vo.setProcEmi(ide.getProcEmi());
			vo.setSerie(ide.getSerie());
			vo.setTpAmb(ide.getTpAmb());
			vo.setTpEmis(ide.getTpEmis());
			vo.setTpImp(ide.getTpImp());
			vo.setTpNF(ide.getTpNF());
			vo.setVerProc(ide.getVerProc());

			return vo;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("Ide"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Ide"), e);
		}

	}

	private static List<NFrefVO> mapperNFref(List<TNFe.InfNFe.Ide.NFref> listaNF) throws MapperExportacaoException {

		// The output keeps the input order, and an empty source list gives an empty, non-null
		// list. A null source list throws in the for loop and is reported as NFref.
		List<NFrefVO> listaRet = new ArrayList<NFrefVO>();

		try {
			for (TNFe.InfNFe.Ide.NFref ref : listaNF) {

				NFrefVO vo = new NFrefVO();

				// Both refNF and refNFe are set for every entry. Whichever one the XML omits is
				// passed on exactly as its getter returned it.
				vo.setRefNF(MapperRefNFToVO.mapperRefNF(ref.getRefNF()));
				vo.setRefNFe(ref.getRefNFe());

				listaRet.add(vo);
			}

			return listaRet;

		} catch (Exception e) {

			logger.error(ParserUtil.msgErroParser("NFref"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("NFref"), e);
		}

	}

}
